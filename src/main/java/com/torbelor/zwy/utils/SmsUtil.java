/*
 * Looks up SMS thread and contact data through the system content providers. The mms-sms
 * canonical-addresses table maps recipient ids to phone addresses, the conversations table maps
 * thread ids to recipient ids, and the contacts phone filter turns an address into a display name.
 * The public methods chain these lookups, e.g. address to recipient id to thread id, or thread id
 * to recipient id to address. Each query uses only the first row and returns null, an empty string
 * or the input address when nothing matches.
 */
package com.torbelor.zwy.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 短信操作类
 *
 */
public class SmsUtil {
    public static final Uri smsUri = Uri.parse("content://mms-sms");

    public static final Uri contactsUri = Uri.parse("content://com.android.contacts");


    /**
     * 通过recipientId获取联系人的名称
     *
     * @param context  context
     * @param recipientId recipientId
     * @return 用户名称
     */
    public static String getContactNameByRecipientId(Context context,
                                                  Integer recipientId) {
        // Two lookups: recipient id to address, then address to contact name. An unknown
        // recipient yields an empty address.
        String address;
        address = getAddressByRecipientId(context, recipientId);
        return getContactNameByAddress(context, address);
    }

    /**
     * 通过address获取联系人的名称
     *
     * @return 用户名称
     */
    public static String getContactNameByAddress(Context context,
                                                 String address) {
        // A leading + is assumed to start a two-digit country code, so "+861234" becomes "1234"
        // before the lookup. A null address throws here.
        if (address.startsWith("+")) {
            address = address.substring(3, address.length());
        }

        Uri curi = Uri.withAppendedPath(contactsUri, "data/phones/filter/"
                + address);

        // Without permission to read contacts, this query throws, and nothing in this method
        // catches it.
        Cursor cursor = context.getContentResolver().query(
                curi,
                new String[]{
                        "display_name",
                },
                null,
                null,
                null);
        String rsltName = null;
        // The first matching contact is used. With no match, the number itself, country code
        // removed, is returned as the name.
        if (cursor.moveToFirst()) {
            rsltName = cursor.getString(0);
        } else {
            rsltName = address;
        }
        cursor.close();
        return rsltName;
    }


    /**
     * 通过address获取某个联系人的recipientId
     *
     * @param context context
     * @param address address
     * @return 用户地址
     */
    public static Integer getRecipientIdByAddress(Context context, String address) {
        Uri curi = Uri.withAppendedPath(smsUri, "canonical-addresses");
        Integer ret = null;

        // Matches the address as given or with +86 in front, so a number stored with or without
        // that prefix is found; the first row's _id is returned.
        Cursor cursor = context.getContentResolver().query(
                curi,
                new String[]{
                        "_id",
                },
                "address=? or address=?",
                new String[]{
                        address, "+86" + address
                },
                null);

        if (cursor.moveToFirst()) {
            ret = cursor.getInt(0);
        }
        cursor.close();

        return ret;
    }

    /**
     * 通过recipientId获取对应的短信内容的address
     *
     * @param context  context
     * @param recipientId recipientId
     * @return 用户地址
     */
    public static String getAddressByRecipientId(Context context, Integer recipientId) {
        // Any failure, including a null recipientId, returns the empty string rather than null.
        String rs = new String();
        Uri curi = Uri.withAppendedPath(smsUri, "canonical-addresses");
        try {
            Cursor cursor = context.getContentResolver().query(curi, null,
                    "_id=?",
                    new String[]{
                            recipientId.toString()
                    }, null);

            if (cursor.moveToFirst()) {
                // The projection is null, so all columns come back and the address column is found
                // by name.
                int addressIndex = cursor.getColumnIndex("address");
                rs = cursor.getString(addressIndex);

            }
            cursor.close();
        } catch (Exception e) {
            // 查询失败时返回空字符串
        }
        return rs;
    }

    /**
     * 通过address获取对应会话的id
     *
     * @param context context
     * @param address address
     * @return 会话id
     */
    public static Integer getConversationIdByAddress(Context context, String address) {
        Integer recipientId = getRecipientIdByAddress(context, address);
        Integer ret = null;
        // Without a recipient id no thread can match, so the conversations query is skipped and
        // null is returned.
        if (recipientId != null) {
            // simple=true is added as a query parameter on the conversations URI. recipient_ids is
            // compared as text with this one id, so only a thread whose value is exactly that id
            // matches, and date desc puts the newest such thread first.
            Uri curi = Uri.withAppendedPath(smsUri, "conversations").buildUpon()
                    .appendQueryParameter("simple", "true").build();
            Cursor cursor = context.getContentResolver().query(
                    curi,
                    new String[]{
                            "_id",
                    },
                    "recipient_ids=?",
                    new String[]{
                            recipientId.toString()
                    }, "date desc");
            if (cursor.moveToFirst()) {
                ret = cursor.getInt(0);
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * 根据会话id获取联系人的address
     *
     * @param context  context
     * @param threadId threadId
     * @return 用户地址
     */
    public static String getRecipientAddressByThreadId(Context context, Integer threadId) {
        // Chains two lookups. An unknown thread gives a null recipient id, which
        // getAddressByRecipientId turns into "".
        return getAddressByRecipientId(context, getRecipientIdsByThreadId(context, threadId));
    }


    /**
     * 根据联系人的会话id来获取recipientIds
     *
     * @param context  context
     * @param threadId threadId
     * @return 联系人ID
     */
    public static Integer getRecipientIdsByThreadId(Context context,
                                                    Integer threadId) {
        Uri curi = Uri.withAppendedPath(smsUri, "conversations").buildUpon()
                .appendQueryParameter("simple", "true").build();
        Integer ret = null;
        // A null threadId becomes the text "null" in the selection argument. getInt reads
        // recipient_ids from the first row as a single integer.
        Cursor cursor = context.getContentResolver().query(
                curi,
                new String[]{
                        "recipient_ids",
                },
                "_id=?",
                new String[]{
                        "" + threadId
                }, "date desc");
        if (cursor.moveToFirst()) {
            ret = cursor.getInt(0);

        }
        cursor.close();

        return ret;
    }
}
