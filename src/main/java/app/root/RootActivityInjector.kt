package app.root

/**
 * Implemented by the component that injects RootActivity (RootInjectionCallback).
 */
interface RootActivityInjector
