package unnamed

/**
 * The Retrofit service of app.core.ApiClient (base "https://l.api.example/acps2/"); no call in the
 * app goes through it.
 */
interface AccountRecovery
