// Stand-ins for Android's SMS store, call log and contacts store (the phone's providers, which Robolectric lacks).
package unnamed

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/** A table of an Android provider, kept in memory as the provider keeps it, telling observers of each new row. */
open class TableProvider(private val table: String, columns: String) : ContentProvider() {
    private val db = SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE $table (_id INTEGER PRIMARY KEY, $columns)") }

    override fun onCreate() = true

    override fun query(uri: Uri, columns: Array<String>?, where: String?, args: Array<String>?, order: String?) = db.query(table, columns, where, args, null, null, order)

    override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, db.insert(table, null, values)).also { context!!.contentResolver.notifyChange(uri, null) }

    override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) = 0

    override fun delete(uri: Uri, where: String?, args: Array<String>?) = 0

    override fun getType(uri: Uri): String? = null
}

/** The call log. */
class CallLogProvider : TableProvider("calls", "number TEXT, date INTEGER, type INTEGER, subscription_id TEXT")

/** The SMS store. */
class SmsProvider : TableProvider("sms", "thread_id INTEGER, address TEXT, body TEXT, date INTEGER, type INTEGER")

/** The contacts store's phone numbers with their contact's name (ContactsContract.CommonDataKinds.Phone). */
class ContactsProvider : TableProvider("phones", "display_name TEXT, data1 TEXT")
