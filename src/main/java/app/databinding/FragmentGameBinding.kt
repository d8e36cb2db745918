package app.databinding

typealias FragmentGameBinding = app.binding.GameBinding
