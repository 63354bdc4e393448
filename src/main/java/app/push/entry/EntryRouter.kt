/*
 * Picks which entry handlers apply to an app event. The constructor registers two handlers in a
 * map under EntryKeys.SESSION and EntryKeys.APP_OPEN, and both share one CardEntry store built
 * from the reader. getEntries returns an empty list for APP_CLOSE, the app-open handler followed
 * by the session handler for APP_OPEN, and only the session handler for any other action.
 */
package app.push.entry

import com.onesignal.b2_2
import com.onesignal.r3_2
import keys.EntryKeys
import app.collections2.AppStateFlags
import storage.JsonStringReader
import java.util.concurrent.ConcurrentHashMap

class EntryRouter(reader: JsonStringReader, notifier: b2_2, flags: AppStateFlags) {

    val handlers: ConcurrentHashMap<String, AccountRecovery> = ConcurrentHashMap()

    val store: CardEntry = CardEntry(reader)

    init {
        handlers[EntryKeys.SESSION] = LibraryFragmentBinder(store, notifier, flags)
        handlers[EntryKeys.APP_OPEN] = AppOpenBinder(store, notifier, flags)
    }

    fun getEntries(entryAction: r3_2.p_2): ArrayList<AccountRecovery> {
        val list = ArrayList<AccountRecovery>()
        if (entryAction == r3_2.p_2.APP_CLOSE) return list

        var pre: AccountRecovery? = null
        if (entryAction == r3_2.p_2.APP_OPEN) pre = getAppOpenEntry()
        pre?.let { list.add(it) }

        list.add(getSessionEntry())
        return list
    }

    fun getSessionEntry(): AccountRecovery {
        // Safe to assert because init registers both keys, unless a caller removes one from the
        // public map.
        return handlers[EntryKeys.SESSION]!!
    }

    fun getAppOpenEntry(): AccountRecovery {
        return handlers[EntryKeys.APP_OPEN]!!
    }
}
