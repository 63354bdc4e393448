package app.acps

/**
 * What a config or IAA request hands to ExternalLinkClient.onLoad once it has been parsed.
 */
interface AcpsResult
