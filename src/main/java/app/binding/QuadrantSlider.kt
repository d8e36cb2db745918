package app.binding

/** The banner carousel's binding, as the dispatchers name it. */
typealias QuadrantSlider = ViewBannerCarouselBinding
