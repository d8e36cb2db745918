package app.login

import android.text.TextWatcher

/**
 * The watcher PhoneFormatWatcher hands the field's changes on to.
 */
typealias FieldTextWatcher = TextWatcher
