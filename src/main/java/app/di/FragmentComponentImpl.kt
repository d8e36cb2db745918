package app.di

import androidx.fragment.app.Fragment
import app.imagefragment.ImageFragment
import app.imagefragment.ImageFragmentInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder

/**
 * The component Hilt's FragmentComponentManager builds for a fragment that asks its activity for
 * one (ImageFragment); it has nothing to inject.
 */
class FragmentComponentImpl(@JvmField val fragment: Fragment) : FragmentComponent, ImageFragmentInjector {

    override fun injectImageFragment(imageFragment: ImageFragment) = Unit

    class Builder : FragmentComponentBuilder {
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }

        override fun build(): FragmentComponent = FragmentComponentImpl(fragment!!)
    }
}
