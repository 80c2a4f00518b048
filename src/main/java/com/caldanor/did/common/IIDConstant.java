/*
 * Shared string constants for the DID prefix and the separator between its parts.
 */
package com.caldanor.did.common;

public class IIDConstant {

    /**
     * DID的前缀
     */
    public static final String IID_PREFIX  = "did:iid:";

    /**
     * DID分隔符
     */
    public static final String SEPRATOR = ":";


}
