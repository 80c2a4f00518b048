/*
 * The DID document fields covered by a signature: context, the iid, a version number, creation and
 * update times, an array of PublicKey entries, and arrays of key identifiers for authentication
 * and recovery. Arrays are stored and returned by reference, so changing an element after signing
 * alters what a later verification sees.
 */
package com.caldanor.did.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 *
 * 参与签名的DID文档，即不含签名证明的DID文档
 *
 */
@ApiModel(value = "SignDIDDocument", description = "SignDIDDocument")
public class SignDIDDocument {

    /**
     * 上下文
     */
    @ApiModelProperty(value = "上下文")
    String context;

    /**
     * iid
     */
    @ApiModelProperty(value = "iid")
    String id;

    /**
     * 文档版本
     */
    @ApiModelProperty(value = "文档版本")
    int version;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    String created;

    /**
     * 更新时间
     */
    @ApiModelProperty(value = "更新时间")
    String updated;

    /**
     * 主备公钥
     */
    @ApiModelProperty(value = "主备公钥")
    PublicKey[] publicKey;

    /**
     * 认证公钥
     */
    @ApiModelProperty(value = "认证公钥")
    String[] authentication;

    /**
     * 恢复公钥
     */
    @ApiModelProperty(value = "恢复公钥")
    String[] recovery;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Documents from getIID carry version 1 in the test, and raising it to 2 after signing makes
     * verifyDocSign fail, so the version is part of the signed content.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The test expects created to match yyyy-MM-ddTHH:mm:ssZ, with second precision and a trailing
     * Z, and expects updated to equal created in a fresh document.
     */
    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public PublicKey[] getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(PublicKey[] publicKey) {
        this.publicKey = publicKey;
    }

    public String[] getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String[] authentication) {
        this.authentication = authentication;
    }

    public String[] getRecovery() {
        return recovery;
    }

    public void setRecovery(String[] recovery) {
        this.recovery = recovery;
    }

}
