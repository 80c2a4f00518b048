/*
 * Result of signing a message: the signature, the message it covers and the algorithm name. In the
 * test, msg and type come back exactly as passed to sign, so all three can go straight to
 * verifySignature.
 */
package com.caldanor.did.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 *
 * 签名结果实体
 *
 */
@ApiModel(value = "SignEntity", description = "SignEntity")
public class SignEntity {

    /**
     * 签名
     */
    @ApiModelProperty(value = "签名")
    String sig;

    /**
     * 被签名的信息
     */
    @ApiModelProperty(value = "被签名的信息")
    String msg;

    /**
     * 签名算法，RSA 或者 secp256k1
     */
    @ApiModelProperty(value = "签名算法")
    String type;

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
