/*
 * Command-line walk-through of the IIDUtil calls: it creates an identity of the given key type,
 * validates the iid, signs the message with the master key and verifies the signature. For
 * secp256k1 only, it also encrypts and decrypts the message, signs the DID document, attaches the
 * signature as the proof and verifies the document. Nothing here handles a failed call.
 */
package com.caldanor.did.example;

import com.caldanor.did.IIDUtil;
import com.caldanor.did.model.DIDDocument;
import com.caldanor.did.model.IIDKeyPair;
import com.caldanor.did.model.IIDResponse;
import com.caldanor.did.model.Proof;
import com.caldanor.did.model.ResponseResult;
import com.caldanor.did.model.SignEntity;

/**
 * 调用示例：参数为密钥类型（secp256k1 或 RSA）和待签名的信息
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Two arguments are needed; with fewer, the array indexing throws
        // ArrayIndexOutOfBoundsException.
        String type = args[0];
        String msg = args[1];

        ResponseResult<IIDResponse> result = IIDUtil.getIID(type);
        System.out.println("getIID: " + result.getMessage());
        IIDResponse iid = result.getData();
        // If getIID failed, data is null and this line throws NullPointerException.
        System.out.println("iid: " + iid.getIid() + " valid: " + IIDUtil.validateIID(iid.getIid()));
        IIDKeyPair master = iid.getKeyPairsMap().get("master");

        ResponseResult<SignEntity> signed = IIDUtil.sign(master.getPrivateKey(), msg, type);
        System.out.println("sign: " + signed.getMessage() + " sig: " + signed.getData().getSig());
        System.out.println("verifySignature: "
                + IIDUtil.verifySignature(msg, signed.getData().getSig(), master.getPublicKey(), type));

        // The comparison ignores case, so "SECP256K1" also runs this branch.
        if (type.equalsIgnoreCase("secp256k1")) {
            String cipher = IIDUtil.encrypt(master.getPublicKey(), msg);
            System.out.println("encrypt: " + cipher);
            System.out.println("decrypt: " + IIDUtil.decrypt(master.getPrivateKey(), cipher));

            DIDDocument doc = iid.getDidDocument();
            ResponseResult<SignEntity> docSigned = IIDUtil.signDoc(master.getPrivateKey(), doc);
            System.out.println("signDoc: " + docSigned.getMessage());
            Proof proof = new Proof();
            proof.setSignatureValue(docSigned.getData().getSig());
            doc.setProof(proof);
            System.out.println("verifyDocSign: " + IIDUtil.verifyDocSign(master.getPublicKey(), doc));
        }
    }
}
