package app.errors

typealias ErrorDescriptor = errors.ErrorDescriptor
