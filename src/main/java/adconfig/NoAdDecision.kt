package adconfig

data object NoAdDecision : AdDecision
