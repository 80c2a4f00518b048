package com.caldanor.did.common;

/**
 *
 * 密钥算法，RSA 或者 secp256k1
 */

public enum KeyType {

    // RSA 算法
    RSA("RSA"),

    // secp256k1 算法
    SECP256K1("secp256k1");

    String type;

    KeyType( String type ) {
        this.type = type;
    }

    /**
     * Returns the exact string accepted by the String type parameters, e.g. "secp256k1".
     */
    public String getKeyType() {
        return type;
    }
}
