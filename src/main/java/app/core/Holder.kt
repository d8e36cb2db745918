package app.core

/** Carries a captured value to a function that takes it later. */
class Holder(val value: Any?)
