package org.cyritra.bloc.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.model.Contact;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads the phone's contacts (name, number) to the server (contacts/upload, parameter "contacts": a JSON array
 * of {"name","phone"}). The callback gets the reply's r_code (0 is done), -1 when no reply came, -2 without the
 * contacts permission.
 */
public class ContactSync {

    public static void syncContacts(Context context, CallBack callBack) {
        new SyncTask(context.getApplicationContext(), callBack).execute();
    }

    static List<Contact> readContacts(Context context) {
        List<Contact> contacts = new ArrayList<Contact>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    private static final class SyncTask extends AsyncTask<Void, Void, Integer> {
        final Context context;
        final CallBack callBack;

        SyncTask(Context context, CallBack callBack) {
            this.context = context;
            this.callBack = callBack;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            if (!PermissionUtils.hasContactPermission(context)) {
                return -2;
            }
            try {
                JSONArray array = new JSONArray();
                for (Contact contact : readContacts(context)) {
                    array.put(new JSONObject().put("name", contact.getName()).put("phone", contact.getPhone()));
                }
                BaseResponse result = CommonUtils.getHelper(context).request(BaseResponse.class,
                        UrlConfig.Endpoint.UPLOAD_CONTACTS.getFullUrl(), 1, "contacts", array.toString());
                return result == null || result.getCode() == null ? -1 : result.getCode();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (callBack != null) {
                callBack.onCall(result);
            }
        }
    }
}
