package app.validation

object PhoneValidator {
    /**
     * A whole number as the login form holds it: "+" and 11 to 15 digits ("+79991234567").
     */
    val PHONE_REGEX = Regex("\\+\\d{11,15}")
}
