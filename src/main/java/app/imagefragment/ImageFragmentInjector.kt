package app.imagefragment

/**
 * What the fragment component offers ImageFragment, the way Hilt's generated injector does. The
 * fragment has no injected fields, so it only checks that the component serves it.
 */
interface ImageFragmentInjector {
    fun injectImageFragment(imageFragment: ImageFragment)
}
