package app.coroutines

import app.chat.ChatResponseCollector
import app.chat.ChatViewModel

/**
 * Moved from app.coroutines.UnitSyncCoroutine.sendChatMessage: nothing in the tree calls it (the three UnitSyncCoroutine(...) calls in the tree pass
 * argument lists this class has no constructor for); chat send over another ChatViewModel version (chatRepository, courseId, topicIds absent); ChatResponseCollector in no file.
 */
class ChatMessageSender {

    // Sends a chat message for the current course and collects the responses
    suspend fun sendChatMessage(vm: ChatViewModel, message: String, topicKey: String?, questionIndex: Int) {
        val repository = vm.chatRepository
        val courseId = vm.courseId
        // Negative indices are sent as null.
        val lessonIndex = vm.lessonIndex.takeIf { it >= 0 }
        val lessonId = vm.selectedLesson.value?.id
        // The topic id is null when no key is given or the key is not in the map.
        val topicId = if (topicKey != null) vm.topicIds[topicKey] else null
        val question = questionIndex.takeIf { it >= 0 }
        repository
            .sendMessage(courseId, message, lessonIndex, lessonId, topicId, topicKey, question)
            .collect(ChatResponseCollector(vm, 2))
    }
}
