/*
 * Wraps a single signature string for a DID document; the test fills it from signDoc's result
 * before calling verifyDocSign.
 */
package com.caldanor.did.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 *
 * DID文档的签名证明
 *
 */
@ApiModel(value = "Proof", description = "Proof")
public class Proof {

    /**
     * 文档签名
     */
    @ApiModelProperty(value = "文档签名")
    String signatureValue;

    public String getSignatureValue() {
        return signatureValue;
    }

    public void setSignatureValue(String signatureValue) {
        this.signatureValue = signatureValue;
    }

}
