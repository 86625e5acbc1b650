package com.belmevex.heyjapan.new_jlpt.utils;

interface TtsService {
    /**
     * Sends the six values under the names given in the annotations.
     */
    @dq.e_2
    @dq.o_2("audio/getLink")
    aq.c_2<String> fetchAudioLink(@dq.c_2("text") String text, @dq.c_2("talkID") int talkId,
                                     @dq.c_2("volume") int volume, @dq.c_2("pitch") int pitch, @dq.c_2("dict") int dict, @dq.c_2("speed") int speed);
}
