/*
 * A sealed hierarchy, so a Kotlin when over it can be exhaustive. appId is a plain public field
 * for Java, and NoUpdateState is one shared object.
 */
package update

/**
 * What the config reply asks of this install: a forced update, an optional one, or none; the
 * update states carry the store app id to open.
 */
sealed class UpdateState {
    class ForcedUpdateState(@JvmField val appId: String) : UpdateState()

    class OptionalUpdateState(@JvmField val appId: String) : UpdateState()

    object NoUpdateState : UpdateState()
}
