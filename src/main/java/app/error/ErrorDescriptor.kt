package app.error

typealias ErrorDescriptor = errors.ErrorDescriptor
