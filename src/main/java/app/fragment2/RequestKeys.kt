package app.fragment2

object RequestKeys {
    /**
     * The logout dialog's answer comes back to ProfileViewModel under this key.
     */
    val LOGOUT_RESULT_KEY = ProfileViewModel::class.qualifiedName + ".logout"
}
