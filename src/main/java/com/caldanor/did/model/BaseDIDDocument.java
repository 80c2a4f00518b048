/*
 * Plain holder for the base DID document fields: a context string, a list of PublicKey entries,
 * and two lists of key identifier strings for authentication and recovery. Unlike SignDIDDocument,
 * it uses lists rather than arrays and has no id, version or timestamps. Accessors store and
 * return the references as given, with no copying or checks, so any field may be null until set.
 */
package com.caldanor.did.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 *
 * 生成IID用的基础DID文档
 *
 */
@ApiModel(value = "BaseDIDDocument", description = "BaseDIDDocument")
public class BaseDIDDocument {

    /**
     * 上下文
     */
    @ApiModelProperty(value = "上下文")
    String context;

    /**
     * 主备公钥
     */
    @ApiModelProperty(value = "主备公钥")
    List<PublicKey> publicKey;

    /**
     * 认证公钥
     */
    @ApiModelProperty(value = "认证公钥")
    List<String> authentication;

    /**
     * 恢复公钥
     */
    @ApiModelProperty(value = "恢复公钥")
    List<String> recovery;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public List<PublicKey> getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(List<PublicKey> publicKey) {
        this.publicKey = publicKey;
    }

    public List<String> getAuthentication() {
        return authentication;
    }

    public void setAuthentication(List<String> authentication) {
        this.authentication = authentication;
    }

    public List<String> getRecovery() {
        return recovery;
    }

    public void setRecovery(List<String> recovery) {
        this.recovery = recovery;
    }

}
