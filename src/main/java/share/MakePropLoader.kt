package share

/**
 * Resolved once at start-up by GlobalApplication.loadMakeProp, before the HD path is injected; it
 * holds nothing the app reads later.
 */
class MakePropLoader
