package belmeria

/** A query the notebook search screen runs. */
interface NotebookQuery
