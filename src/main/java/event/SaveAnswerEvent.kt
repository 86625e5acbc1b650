package event

/** Posted on the EventBus once an exam's answers are saved under [fileName]. */
class SaveAnswerEvent {
    @JvmField
    var fileName: String? = null
}
