/*
 * Reads the config asset named by KeyProvider, parses it as resource-style XML and stores each
 * named string and string-array in ChannelManager. loadConfig drives the path: readAsset returns
 * the text, and parseXml either parses it directly or decrypts it first. Decryption treats the
 * text as Base64 ciphertext and uses a key derived from NativeUtils bytes. The text that was
 * parsed, plain or decrypted, is kept in the static content field.
 */
package com.torsato.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import com.torsato.common.NativeUtils;
import com.torsato.error.ErrorUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads string and string-array values from the (plain or encrypted) config asset
 * into {@link ChannelManager}.
 */
public class StringResourceLoader {


    /**
     * Holds the last XML text handed to the pull parser; it stays empty until parseXml sets it.
     */
    public static String content = "";

    /**
     * read an asset file as UTF-8 text
     *
     * @param context application context
     * @param file    asset path
     * @return file content, or an empty string on failure
     */
    private static String readAsset(Context context, String file) {
        String result = "";
        try {
            InputStream inputStream = context.getResources().getAssets().open(file);

            // The buffer is sized from available() and filled by one read call; any exception
            // makes the method return the empty string.
            int length = inputStream.available();
            byte[] bytes = new byte[length];

            inputStream.read(bytes);
            result = new String(bytes, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * parse the configuration file
     *
     * @param context application context
     */
    public static void loadConfig(Context context) {
        // This local shadows the static content field; parseXml sets that field itself.
        String content = readAsset(context, KeyProvider.getConfigFileName());
        parseXml(content);
    }

    private static void parseXml(String xmlContent) {
        // Empty input, such as an asset readAsset could not open, only logs and leaves
        // ChannelManager and content unchanged.
        if (TextUtils.isEmpty(xmlContent)) {
            Log.d("frameLib", "x c is empty");
            return;
        }

        StringReader stringReader = null;
        ByteArrayInputStream byteArrayInputStream = null;

        // Any exception in this block, from decryption or parsing, ends the walk without
        // reporting; entries already stored in ChannelManager remain.
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();

            // Plain XML is recognised only by the substring "resources" anywhere in the text;
            // everything else goes to the decrypt branch.
            if (xmlContent.contains("resources")) {
                stringReader = new StringReader(xmlContent);
                xmlPullParser.setInput(stringReader);
                content = xmlContent;
            } else {
                // encrypted config: decrypt the Base64 payload with the key from native code
                byte[] bContent = NativeUtils.gpvk();
                bContent = CryptoHelper.deriveKey(bContent);

                byte[] d = CryptoHelper.decrypt(bContent, Base64.decode(xmlContent, Base64.NO_WRAP));
                // The decrypted bytes become the stored content, then are re-encoded and fed to
                // the parser as a UTF-8 stream.
                content = new String(d);
                byteArrayInputStream = new ByteArrayInputStream(content.getBytes());
                xmlPullParser.setInput(byteArrayInputStream, "UTF-8");
            }

            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG:

                        // Only tags whose first attribute is name are taken; e.g. <string
                        // name="app_id">42</string> stores app_id -> "42". nextText leaves the
                        // parser on the closing tag.
                        if ("string".equalsIgnoreCase(xmlPullParser.getName()) && "name".equalsIgnoreCase(xmlPullParser.getAttributeName(0))) {
                            String key = xmlPullParser.getAttributeValue(0);
                            String value = xmlPullParser.nextText();
                            ChannelManager.getInstance().putString(key, value);
                        }

                        // An array with an empty name is not read here; the outer loop then walks
                        // its children, and its item tags match nothing, so they are ignored.
                        if ("string-array".equalsIgnoreCase(xmlPullParser.getName()) && "name".equalsIgnoreCase(xmlPullParser.getAttributeName(0))) {
                            String key = xmlPullParser.getAttributeValue(0);

                            if (!TextUtils.isEmpty(key)) {
                                ArrayList<String> list = new ArrayList<>();
                                // Moves to the first child tag, or straight to the array's own end
                                // tag if it has no items.
                                xmlPullParser.nextTag();
                                // Item start tags add their text, other tags just advance, and the
                                // array's end tag stores the list. Example: <string-array
                                // name="hosts"><item>a</item><item>b</item></string-array> stores
                                // hosts -> [a, b].
                                for (; ; ) {
                                    int tagType = xmlPullParser.getEventType();
                                    if (tagType == XmlPullParser.START_TAG) {
                                        if ("item".equalsIgnoreCase(xmlPullParser.getName())) {
                                            String value = xmlPullParser.nextText();
                                            list.add(value);
                                        }
                                        xmlPullParser.nextTag();
                                    } else if (tagType == XmlPullParser.END_TAG) {
                                        if ("string-array".equalsIgnoreCase(xmlPullParser.getName())) {
                                            ChannelManager.getInstance().putStringList(key, list);
                                            // This break leaves only the for loop; the outer
                                            // next() then moves past the closing tag.
                                            break;
                                        }
                                        xmlPullParser.nextTag();
                                    }
                                }
                            }
                        }

                        break;
                }

                // The nextText and nextTag calls above already consumed the element, so this step
                // continues after it.
                eventType = xmlPullParser.next();
            }

        } catch (Exception e) {

        } finally {

            // Closes the source the chosen branch opened; at most one of the two is non-null.
            try {
                if (stringReader != null)
                    stringReader.close();

                if (byteArrayInputStream != null)
                    byteArrayInputStream.close();
            } catch (IOException e) {
                ErrorUtils.printExceptionInfo(e);
            }

        }

    }

}
