// Stand-in for the Aliyun OSS SDK (not served): no storage service is reached. An upload copies
// the file to <app files>/oss/<bucket>/<key> (or under the folder named by the system property
// juefu.oss.dir) on a worker thread and reports the key.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSClient implements OSS {
    private final File root;
    private final OSSCredentialProvider credentialProvider;

    /**
     * The endpoint is ignored: the real client sends each upload to that service address, while
     * this stub only copies files under a local root.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        String dir = System.getProperty("juefu.oss.dir");
        this.root = dir != null ? new File(dir) : new File(context.getFilesDir(), "oss");
        this.credentialProvider = credentialProvider;
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only checks that the STS key, secret and token are non-empty. The real service
                // checks the credential itself and refuses one that is not valid.
                if (credentialProvider instanceof OSSStsTokenCredentialProvider
                        && !((OSSStsTokenCredentialProvider) credentialProvider).isComplete()) {
                    callback.onFailure(request, null, new ServiceException("InvalidAccessKeyId"));
                    return;
                }
                File src = new File(request.getUploadFilePath());
                File dst = new File(new File(root, request.getBucketName()), request.getObjectKey());
                try {
                    dst.getParentFile().mkdirs();
                    long total = src.length();
                    long done = 0;
                    try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            if (request.getProgressCallback() != null) {
                                request.getProgressCallback().onProgress(request, done, total);
                            }
                        }
                    }
                    callback.onSuccess(request, new PutObjectResult(request.getObjectKey()));
                } catch (IOException e) {
                    callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                }
            }
        }).start();
    }
}
