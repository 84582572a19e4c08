package repository.paifeedback

/**
 * Marker interface with no members declared.
 */
interface IPaiFeedbackRepository
