package com.dralavan.juefuwenhua.model;

/**
 * 商品参数. The spec dialog keeps a field of this type but reads none of its members.
 */
public class ParameterInfo {
}
