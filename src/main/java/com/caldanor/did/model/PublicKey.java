/*
 * One entry of a DID document's key array: an identifier, an algorithm name and the key in hex.
 */
package com.caldanor.did.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 *
 * DID文档中的公钥
 *
 */
@ApiModel(value = "PublicKey", description = "PublicKey")
public class PublicKey {

    /**
     * 公钥标识，例如 #key-1
     */
    @ApiModelProperty(value = "公钥标识")
    String id;

    /**
     * 密钥算法，RSA 或者 secp256k1
     */
    @ApiModelProperty(value = "密钥算法")
    String type;

    /**
     * 十六进制公钥
     */
    @ApiModelProperty(value = "十六进制公钥")
    String publicKeyHex;

    /**
     * In generated documents the test expects the id to be the iid followed by #key-1 for the
     * master key and #key-2 for the slave key, with publicKeyHex equal to that pair's public key.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPublicKeyHex() {
        return publicKeyHex;
    }

    public void setPublicKeyHex(String publicKeyHex) {
        this.publicKeyHex = publicKeyHex;
    }

}
