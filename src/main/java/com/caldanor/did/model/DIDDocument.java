/*
 * Adds a Proof to the fields inherited from SignDIDDocument; the test and example attach it after
 * signDoc returns, then pass the whole document to verifyDocSign.
 */
package com.caldanor.did.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 *
 * DID文档：参与签名的各项属性加上签名证明
 *
 */
@ApiModel(value = "DIDDocument", description = "DIDDocument")
public class DIDDocument extends SignDIDDocument {

    /**
     * 签名证明，其 signatureValue 为 signDoc 得到的签名
     */
    @ApiModelProperty(value = "签名证明")
    Proof proof;

    public Proof getProof() {
        return proof;
    }

    public void setProof(Proof proof) {
        this.proof = proof;
    }

}
