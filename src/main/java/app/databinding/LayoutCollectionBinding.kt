package app.databinding

typealias LayoutCollectionBinding = app.binding.GridBinding
