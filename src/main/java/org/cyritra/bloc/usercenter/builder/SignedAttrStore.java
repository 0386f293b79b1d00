/*
 * Keeps a set of typed attributes in a JSONObject and turns them into one signed, encrypted
 * string. It also stores that string's digest in preferences, which tells it whether the content
 * must be sent again. Setters bump a change counter only when a value really differs, and
 * getContent rebuilds the subclass's content only when that counter has moved since the last
 * build. Subclasses pick the keys that go into the digest through buildContent, usually by calling
 * sign, and name the preference key through getStoreKey. save writes the current digest, and
 * needsUpdate and hasSavedSignature compare the stored digest with the current one.
 */
package org.cyritra.bloc.usercenter.builder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.usercenter.AttrKey;
import org.cyritra.bloc.usercenter.util.CipherUtil;
import org.cyritra.bloc.usercenter.util.CryptoUtil;
import org.cyritra.bloc.usercenter.util.PrefsStore;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SignedAttrStore {

    /**
     * Shared by every store. It stays null if construction throws, and then sign logs "init
     * failed" and returns null.
     */
    private static CipherUtil cipher = null;
    /**
     * Counts real changes to attrs. getContent compares it with cachedRevision to decide whether
     * to rebuild.
     */
    private long changeCount;
    private long dirtyStamp;
    /**
     * Digest last read from preferences. Null means it has not been read yet, and an empty string
     * means nothing was stored.
     */
    private String cachedSignature;
    /**
     * Starts at -1 so that the first getContent call always builds, because changeCount starts at
     * 0.
     */
    private long cachedRevision = -1;
    private String cachedContent = null;

    static {
        try {
            cipher = new CipherUtil();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
    }

    protected Context context;
    protected JSONObject attrs;

    protected SignedAttrStore(Context context) {
        this.context = context;
        attrs = new JSONObject();

        this.changeCount = 0L;
        this.dirtyStamp = -1L;
        this.cachedSignature = null;
    }


    /**
     * Type codes used here are 1 for int, 2 for long and 3 for string. A mismatch is only logged,
     * and the caller goes on reading or writing.
     */
    private void checkType(AttrKey attrKey, int type) {
        if (attrKey.getValueType() != type) {
            SdkLogger.logInfo(attrKey.getKey() + " type not match");
        }
    }

    protected String getString(AttrKey attrKey, String defValue) {
        checkType(attrKey, 3);
        return attrs.optString(attrKey.getKey(), defValue);
    }

    /**
     * The result is the MD5 of "Jar", then the listed values in order, then "Attr", followed
     * directly by the Base64 of the encrypted JSON of every attribute, listed or not. Any JSON or
     * crypto exception is printed and null is returned, the same as when cipher is null.
     */
    protected String sign(AttrKey... attrKeys) {
        String result = null;
        try {
            if (cipher == null) {
                SdkLogger.logInfo("init failed");
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("Jar");
                appendAttrs(builder, attrKeys);
                builder.append("Attr");
                String signature = CryptoUtil.digest("MD5", builder.toString());
                String contents = attrs.toString();
                byte[] bytes = cipher.encrypt(contents.getBytes());
                // NO_WRAP keeps the Base64 on one line, so the content is a single string with the
                // digest as its prefix.
                result = signature +  new String(Base64.encode(bytes, Base64.NO_WRAP));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Values are appended with no separator, so the digest depends on both the values and the
     * order of the keys passed in.
     */
    protected void appendAttrs(StringBuilder builder, AttrKey... attrKeys) throws JSONException {
        for (AttrKey attrKey : attrKeys) {
            int i;
            long l;
            if (attrKey.getValueType() == 1) {

                // MIN_VALUE marks a value that is missing or not a number. A stored value that
                // really is MIN_VALUE also falls through, but the fallback below then appends it.
                i = attrs.optInt(attrKey.getKey(), Integer.MIN_VALUE);
                if (i != Integer.MIN_VALUE) {
                    builder.append(i);
                    continue;
                }

            } else if (attrKey.getValueType() == 2) {

                l = attrs.optLong(attrKey.getKey(), Long.MIN_VALUE);
                if (l != Long.MIN_VALUE) {
                    builder.append(l);
                    continue;
                }

            } else {

                String value = attrs.optString(attrKey.getKey(), null);
                if (value != null) {
                    builder.append(value);
                    continue;
                }
            }

            // Reached when the typed read failed because the key is absent or holds another type.
            // For example, an int key holding "abc" fails optInt, and opt then appends "abc" as
            // is. An absent key adds nothing.
            if (attrKey.isOptional()) {
                SdkLogger.logInfo(attrKey.getKey() + " is NULL");
            }

            Object extra = attrs.opt(attrKey.getKey());
            if (extra != null) {
                builder.append(extra);
            }
        }
    }

    /**
     * Storing Integer.MIN_VALUE on an absent key compares equal to the marker, so nothing is
     * stored and the count does not move.
     */
    protected void setInt(AttrKey attrKey, int value) {
        checkType(attrKey, 1);
        try {
            if (attrs.optInt(attrKey.getKey(), Integer.MIN_VALUE) != value) {
                attrs.put(attrKey.getKey(), value);
                changeCount++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void setLong(AttrKey attrKey, long value) {
        checkType(attrKey, 2);
        try {
            if (attrs.optLong(attrKey.getKey(), Long.MIN_VALUE) != value) {
                attrs.put(attrKey.getKey(), value);
                changeCount++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The length limit applies only when limit is positive and SDKConfig.DEBUG is set, and then a
     * value that is too long is dropped with a log. Otherwise a value of any length is stored.
     */
    protected void setStringLimited(AttrKey attrKey, String value, int limit) {
        checkType(attrKey, 3);

        if (limit > 0 && SDKConfig.DEBUG && value != null && value.length() > limit) {
            SdkLogger.logInfo(attrKey.getKey() + " too long(" + limit + ")");
            return;
        }

        try {
            String oldValue = attrs.optString(attrKey.getKey(), null);
            // An absent old value always counts as a change, so storing null on an absent key
            // still bumps the count. org.json's put with a null value removes the key.
            if (oldValue == null || !oldValue.equals(value)) {
                attrs.put(attrKey.getKey(), value);
                changeCount++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a revision recorded from getChangeCount. Any difference, including the initial -1,
     * means attrs changed since that revision.
     */
    protected boolean isChanged(long version) {
        return version != changeCount;
    }

    protected int getInt(AttrKey attrKey, int defValue) {
        checkType(attrKey, 1);
        return attrs.optInt(attrKey.getKey(), defValue);
    }

    protected abstract String buildContent();

    protected void setString(AttrKey attrKey, String value) {
        setStringLimited(attrKey, value, 0);
    }

    protected abstract String getStoreKey();

    public String toJson() {
        return attrs.toString();
    }

    protected long getChangeCount() {
        return this.changeCount;
    }

    /**
     * Caches the result of buildContent. Two calls with no real setter change between them return
     * the same string without signing or encrypting again.
     */
    public String getContent() {
        if (isChanged(cachedRevision)) {
            cachedContent = buildContent();
            cachedRevision = getChangeCount();
        }
        return cachedContent;
    }

    // The content starts with the 32-character MD5 signature
    protected String getDigest() {
        return getContent().substring(0, 32);
    }

    /**
     * Writes only the digest, not the content. Clearing cachedSignature makes the next
     * hasSavedSignature read preferences again. A null store key returns false and writes nothing.
     */
    public boolean save() {

        String key = getStoreKey();
        if (key == null) {
            return false;
        }

        String digest = getDigest();
        boolean result = PrefsStore.saveEncrypted(context, key, digest);
        this.cachedSignature = null;
        return result;
    }

    public boolean needsUpdate() {
        // Returns true when nothing is stored or when the stored digest differs from the current
        // one. When they match, it still returns true once each time UrlConfig.getDcUrl gives a
        // new value, then false until that value changes.
        if (hasSavedSignature() && !TextUtils.isEmpty(this.cachedSignature) && this.cachedSignature.equals(getDigest())) {
            String dcUrl = UrlConfig.getDcUrl();
            // The first call with a matching digest sees lastDcUrl as null and reports an update
            // once.
            if (!dcUrl.equals(this.lastDcUrl)) {
                this.lastDcUrl = dcUrl;
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Last dc URL that needsUpdate saw with a matching digest. It is null until then.
     */
    private String lastDcUrl;

    /**
     * Reads preferences once and caches the result, recording a missing entry as an empty string
     * so it is not read again until save. A null store key returns false and caches nothing.
     */
    public boolean hasSavedSignature() {
        if (this.cachedSignature == null) {
            String key = getStoreKey();
            if (key == null) {
                return false;
            }
            String signature = PrefsStore.readEncrypted(context, key);
            if (signature == null) {
                this.cachedSignature = "";
            } else {
                this.cachedSignature = signature;
            }
        }
        return this.cachedSignature.length() > 0;
    }

    @Override
    public String toString() {
        return attrs.toString();
    }
}
