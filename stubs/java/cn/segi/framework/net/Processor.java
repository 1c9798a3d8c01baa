// Stand-in for the vendor framework cn.segi.framework (not served): what a screen hands requests to.
package cn.segi.framework.net;

public interface Processor {
    /** Runs a request that goes over the network. */
    void processNet(Request request);

    /** Runs a request that is answered on this device. */
    void processLocal(Request request);
}
