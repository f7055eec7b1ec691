/*
 * Reads contacts' names and phone numbers through the contacts provider into ContactModel objects.
 * readContacts loads every phone row, randomPhone picks one of those rows at random, and
 * parsePhone reads the first row of a given contact URI. The methods that query catch their own
 * failures and close their cursor.
 */
package com.valtavio.vphone.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.valtavio.vphone.model.ContactModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ContactHelper {

    private List<ContactModel> readContacts(Context context) {

        List<ContactModel> result = new ArrayList<>();

        Cursor cursor = null;
        try {
            // The Phone table has one row per phone number, so a contact with two numbers appears
            // twice and is twice as likely to be picked by randomPhone.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor
                            .getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String number = cursor
                            .getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    ContactModel contactModel = new ContactModel();
                    contactModel.setName(name);
                    contactModel.setNumber(number);
                    // Every entry from this list is marked type 1, while parsePhone leaves the
                    // type unset.
                    contactModel.setType(1);

                    result.add(contactModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }

        return result;

    }

    public ContactModel randomPhone(Context context){

        List<ContactModel> contactModels = readContacts(context);
        // Returns null when there are no phone rows or the query failed. Otherwise each row is
        // equally likely, e.g. with 3 rows, nextInt(3) yields index 0, 1 or 2.
        if (contactModels != null && contactModels.size() > 0){

            return contactModels.get(new Random().nextInt(contactModels.size()));

        }else {

            return null;

        }

    }

    /**
     * Never returns null: no row or any exception yields an empty ContactModel. Only the first row
     * of contactData is read, using the Phone column names.
     */
    public ContactModel parsePhone(Context context, Uri contactData) {

        Cursor cursor = null;
        try{
            ContactModel contactModel = new ContactModel();
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(contactData, null, null,null, null);

            if (cursor != null && cursor.moveToFirst()) {

                String contactName = cursor
                        .getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                String number = cursor
                        .getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                // The cursor is closed here on success, so the finally block checks isClosed
                // before closing it.
                cursor.close();
                contactModel.setName(contactName);
                contactModel.setNumber(number);

                return contactModel;

            } else {
                return new ContactModel();

            }
        } catch (Exception e){
            e.printStackTrace();
            return new ContactModel();
        } finally {
            if (cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }

    }

}
