/*
 * Result state carrying a name; toString reads Success(name=...).
 */
package result

data class SuccessResult(val name: String) : ResultState() {
    override fun toString(): String = "Success(name=" + name + ")"
}
