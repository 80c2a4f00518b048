/*
 * Exercises IIDUtil end to end: identity generation, message signing and verification, IID
 * validation, encryption, document signing and JSON signing, checking both the returned messages
 * and the data. Two identities, one per algorithm, are generated once when the class loads and are
 * shared by tests that only read them; master and slave pick the two key pairs out of an
 * identity's map. Failures are expected to come back as a failure message with null data, or as
 * false, rather than as exceptions, except in validateIID, which is expected to throw.
 */
package com.caldanor.did;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.caldanor.did.annotation.SignExclude;
import com.caldanor.did.model.DIDDocument;
import com.caldanor.did.model.IIDKeyPair;
import com.caldanor.did.model.IIDResponse;
import com.caldanor.did.model.Proof;
import com.caldanor.did.model.ResponseResult;
import com.caldanor.did.model.SignEntity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * 按 jobs.md 逐项调用 IIDUtil 的测试
 */
public class IIDUtilTest {

    /**
     * These are built in static initialisers, so a failure in getIID here stops the whole class
     * from loading rather than failing a single test.
     */
    static final IIDResponse EC = IIDUtil.getIID("secp256k1").getData();

    static final IIDResponse RSA = IIDUtil.getIID("RSA").getData();

    static IIDKeyPair master(IIDResponse iid) {
        return iid.getKeyPairsMap().get("master");
    }

    static IIDKeyPair slave(IIDResponse iid) {
        return iid.getKeyPairsMap().get("slave");
    }

    @Test
    public void sdkVersion() {
        assertEquals("V1.0.1", IIDUtil.getSdkVersion());
    }

    @Test
    public void getIIDBuildsIdentityForEachType() {
        for (String type : new String[] {"secp256k1", "RSA"}) {
            ResponseResult<IIDResponse> result = IIDUtil.getIID(type);
            assertEquals("获取IID成功", result.getMessage());
            IIDResponse data = result.getData();
            String iid = data.getIid();
            // "did:iid:" is 8 characters, so the expected length of 63 leaves 55 characters after
            // the prefix.
            assertEquals(63, iid.length());
            assertTrue(iid.startsWith("did:iid:"));
            assertEquals(type, master(data).getType());
            assertNotEquals(master(data).getPublicKey(), slave(data).getPublicKey());
            assertNotEquals(master(data).getPrivateKey(), slave(data).getPrivateKey());

            DIDDocument doc = data.getDidDocument();
            assertEquals(iid, doc.getId());
            assertEquals(1, doc.getVersion());
            // Index 0 must be the master key and index 1 the slave key; authentication points only
            // at the first, and recovery only at the second.
            assertEquals(iid + "#key-1", doc.getPublicKey()[0].getId());
            assertEquals(master(data).getPublicKey(), doc.getPublicKey()[0].getPublicKeyHex());
            assertEquals(iid + "#key-2", doc.getPublicKey()[1].getId());
            assertEquals(slave(data).getPublicKey(), doc.getPublicKey()[1].getPublicKeyHex());
            assertEquals(Arrays.asList(iid + "#key-1"), Arrays.asList(doc.getAuthentication()));
            assertEquals(Arrays.asList(iid + "#key-2"), Arrays.asList(doc.getRecovery()));
            assertTrue(doc.getCreated().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
            assertEquals(doc.getCreated(), doc.getUpdated());
        }
    }

    @Test
    public void getIIDRefusesUnknownOrEmptyType() {
        // An unknown name, an empty string and null all count as bad input and are expected to
        // return the failure message instead of throwing.
        for (String type : new String[] {"DSA", "", null}) {
            ResponseResult<IIDResponse> result = IIDUtil.getIID(type);
            assertEquals("获取公私钥对有误", result.getMessage());
            assertNull(result.getData());
        }
    }

    @Test
    public void signAndVerifyForEachType() {
        for (IIDResponse iid : new IIDResponse[] {EC, RSA}) {
            String type = master(iid).getType();
            ResponseResult<SignEntity> result = IIDUtil.sign(master(iid).getPrivateKey(), "hello", type);
            assertEquals("签名成功", result.getMessage());
            SignEntity signed = result.getData();
            assertEquals("hello", signed.getMsg());
            assertEquals(type, signed.getType());
            String sig = signed.getSig();

            // The first check passes the type in upper case, so type matching is expected to
            // ignore case. The remaining checks each change one input: a single letter of the
            // message, the key, the signature (prefixed with non-hex "zz") or the algorithm. Each
            // must yield false rather than an exception.
            assertTrue(IIDUtil.verifySignature("hello", sig, master(iid).getPublicKey(), type.toUpperCase()));
            assertFalse(IIDUtil.verifySignature("hellO", sig, master(iid).getPublicKey(), type));
            assertFalse(IIDUtil.verifySignature("hello", sig, slave(iid).getPublicKey(), type));
            assertFalse(IIDUtil.verifySignature("hello", "zz" + sig, master(iid).getPublicKey(), type));
            assertFalse(IIDUtil.verifySignature("hello", sig, master(iid).getPublicKey(), "DSA"));
        }
    }

    @Test
    public void ecdsaSignatureKeepsRAndSInASN1IntegerForm() {
        // 固定私钥下 msg0 的 r 最高位为1，msg11 的 s 以零字节开头
        String pri = "1111111111111111111111111111111111111111111111111111111111111111";
        // The test depends on pub being the public key of pri in uncompressed form: 04 followed by
        // 64 hex digits each for x and y, 130 digits in all.
        String pub = "044f355bdcb7cc0af728ef3cceb9615d90684bb5b2ca5f859ab0f0b704075871aa"
                + "385b6b1b8ead809ca67454d9683fcf2ba03456d6fe2c4abe2b07f0fbdbb2f1c1";
        for (String msg : new String[] {"msg0", "msg11"}) {
            String sig = IIDUtil.sign(pri, msg, "secp256k1").getData().getSig();
            // The message is passed as the assertion text, so a failure names which of the two
            // cases broke.
            assertTrue(msg, IIDUtil.verifySignature(msg, sig, pub, "secp256k1"));
        }
    }

    @Test
    public void signRefusesBadInput() {
        // Each row is private key, message and type, covering an empty message, a non-hex key, a
        // short hex string that is no RSA key, and an unsupported type.
        String[][] inputs = {
            {master(EC).getPrivateKey(), "", "secp256k1"},
            {"not-a-key", "hello", "secp256k1"},
            {"abcdef", "hello", "RSA"},
            {master(EC).getPrivateKey(), "hello", "DSA"},
        };
        for (String[] input : inputs) {
            ResponseResult<SignEntity> result = IIDUtil.sign(input[0], input[1], input[2]);
            assertEquals("签名失败", result.getMessage());
            assertNull(result.getData());
        }
    }

    @Test
    public void validateIIDChecksForm() throws Exception {
        assertTrue(IIDUtil.validateIID(EC.getIid()));
        // validateIID signals a bad form by throwing, not by returning false, so a null, an extra
        // trailing character and another method prefix must each raise an exception.
        assertThrows(Exception.class, () -> IIDUtil.validateIID(null));
        assertThrows(Exception.class, () -> IIDUtil.validateIID(EC.getIid() + "x"));
        assertThrows(Exception.class, () -> IIDUtil.validateIID(EC.getIid().replace("did:iid:", "did:abc:")));
    }

    @Test
    public void validateIIDChecksSensitiveWords() throws Exception {
        assertTrue(IIDUtil.validateIID(EC.getIid(), "{\"id\":\"alice\",\"version\":1}"));
        // The two-argument overload also inspects the JSON content: the same iid passes with plain
        // fields but is expected to fail once the note holds "2b".
        assertFalse(IIDUtil.validateIID(EC.getIid(), "{\"id\":\"alice\",\"note\":\"2b\"}"));
    }

    @Test
    public void encryptAndDecrypt() {
        String cipher = IIDUtil.encrypt(master(EC).getPublicKey(), "密码 is 4711");
        assertEquals("密码 is 4711", IIDUtil.decrypt(master(EC).getPrivateKey(), cipher));
        // Decrypting with the other key pair's private key is expected to yield an empty string
        // rather than an exception or garbled text.
        assertEquals("", IIDUtil.decrypt(slave(EC).getPrivateKey(), cipher));
    }

    @Test
    public void signDocAndVerifyWithProof() {
        // A fresh identity is used because this test changes the document's version, and the
        // shared EC identity should stay as generated for the other tests.
        IIDResponse owner = IIDUtil.getIID("secp256k1").getData();
        DIDDocument doc = owner.getDidDocument();
        ResponseResult<SignEntity> result = IIDUtil.signDoc(master(owner).getPrivateKey(), doc);
        assertEquals("doc签名成功", result.getMessage());
        Proof proof = new Proof();
        proof.setSignatureValue(result.getData().getSig());
        doc.setProof(proof);

        // Verification succeeds only with the signer's public key and only while the signed fields
        // are unchanged; bumping the version alone breaks it.
        assertTrue(IIDUtil.verifyDocSign(master(owner).getPublicKey(), doc));
        assertFalse(IIDUtil.verifyDocSign(slave(owner).getPublicKey(), doc));
        doc.setVersion(2);
        assertFalse(IIDUtil.verifyDocSign(master(owner).getPublicKey(), doc));

        // A null document is refused with the failure message and null data.
        ResponseResult<SignEntity> refused = IIDUtil.signDoc(master(owner).getPrivateKey(), null);
        assertEquals("doc签名失败", refused.getMessage());
        assertNull(refused.getData());
    }

    /**
     * 签名时排除 note 属性的对象
     */
    @SignExclude({"note"})
    public static class Signed {
        public String note = "n";
        public String name = "alice";
        public Map<String, Object> inner = new LinkedHashMap<>();
    }

    @Test
    public void signJsonSortsKeysAndSkipsExcluded() {
        Signed signed = new Signed();
        signed.inner.put("b", 1);
        signed.inner.put("a", 2);
        // The expected text shows the note field left out and the keys sorted at each level:
        // inner's map was filled with b then a, yet prints a before b, and inner comes before
        // name.
        assertEquals("{\"inner\":{\"a\":2,\"b\":1},\"name\":\"alice\"}", IIDUtil.genSignJsonText(signed));

        String sig = IIDUtil.signJson(master(EC).getPrivateKey(), signed);
        assertTrue(IIDUtil.verifySignedJson(master(EC).getPublicKey(), sig, signed));
        signed.note = "changed";
        // Because note is excluded, changing it keeps the old signature valid, while changing
        // name, which is signed, makes verification fail.
        assertTrue(IIDUtil.verifySignedJson(master(EC).getPublicKey(), sig, signed));
        signed.name = "bob";
        assertFalse(IIDUtil.verifySignedJson(master(EC).getPublicKey(), sig, signed));

        // For a list input, both the signing text and the signature are expected to be empty
        // strings.
        assertEquals("", IIDUtil.genSignJsonText(Arrays.asList(1, 2)));
        assertEquals("", IIDUtil.signJson(master(EC).getPrivateKey(), Arrays.asList(1, 2)));
    }
}
