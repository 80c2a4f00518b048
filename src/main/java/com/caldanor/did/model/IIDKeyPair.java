/*
 * Holds one generated key pair as strings, together with its algorithm name. The test reads two of
 * these under the map keys master and slave, expects their keys to differ, and expects type to
 * equal the algorithm passed to getIID.
 */
package com.caldanor.did.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 *
 * 公私钥对实体
 *
 */
@ApiModel(value = "IIDKeyPair", description = "IIDKeyPair")
public class IIDKeyPair {

    /**
     * 公钥
     */
    @ApiModelProperty(value = "公钥")
    String publicKey;

    /**
     * 私钥
     */
    @ApiModelProperty(value = "私钥")
    String privateKey;

    /**
     * 密钥算法，RSA 或者 secp256k1
     */
    @ApiModelProperty(value = "密钥算法")
    String type;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * The private key is kept as an ordinary string; sign, decrypt, signDoc and signJson take it
     * in exactly this form in the test.
     */
    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
