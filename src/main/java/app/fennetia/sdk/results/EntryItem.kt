/*
 * Gson-mapped record of one entry's ip, user and time, each nullable.
 */
package app.fennetia.sdk.results

data class EntryItem (
    val ip: String?,
    val user: UserItem?,
    val time: String?
)
