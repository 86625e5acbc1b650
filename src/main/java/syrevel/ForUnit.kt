package syrevel

/**
 * unit 순서와 상위 제목으로 지정하는 게임 target입니다.
 */
data class ForUnit(val order: Int, val parentTitle: String) : GameTarget
