/*
 * Mutable bean returned as the data of getIID, carrying the identifier, its key pairs under
 * "master" and "slave", and its DID document. The Swagger annotations only describe it for API
 * documentation.
 */
package com.caldanor.did.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

/**
 *
 * 身份标识返回实体
 *
 */
@ApiModel(value = "IIDResponse", description = "IIDResponse")
public class IIDResponse {

    /**
     * iid
     */
    @ApiModelProperty(value = "iid")
    String iid;

    /**
     * iid对应的主备密钥
     */
    @ApiModelProperty(value = "主备公私钥对")
    Map<String, IIDKeyPair> keyPairsMap;

    /**
     * iid 对应的DIDDocument
     */
    @ApiModelProperty(value = "did文档")
    DIDDocument didDocument;

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public Map<String, IIDKeyPair> getKeyPairsMap() {
        return keyPairsMap;
    }

    /**
     * Stores the caller's map itself rather than a copy, so later changes to that map show through
     * this object.
     */
    public void setKeyPairsMap(Map<String, IIDKeyPair> keyPairsMap) {
        this.keyPairsMap = keyPairsMap;
    }

    public DIDDocument getDidDocument() {
        return didDocument;
    }

    public void setDidDocument(DIDDocument didDocument) {
        this.didDocument = didDocument;
    }

}
