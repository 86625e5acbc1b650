package com.belmevex.heyjapan.utils.instance



/**
 * The constructors of kinds 1, 3, 7, 8, 10, 14, 16, 21, 23, 25, 26 and 29 (each over an R8-named library type) of the R8-merged com.belmevex.heyjapan.utils.instance.AppServiceHolder, moved here: nothing in the tree passes those types, and the library roles they served are not in the class.
 * The lines are as they stood there.
 */
class AppServiceHolderLibraryKinds(@JvmField var delegate: Any?, @JvmField val kind: Int) {
    constructor(repository: I5.a_2) : this(repository, 14)

    constructor(repository: Bb.d_2) : this(repository, 8)

    constructor(repository: Nc.d_2) : this(repository, 21)

    constructor(repository: T8.a_2) : this(repository, 26)

    constructor(repository: p9.u_2) : this(repository, 3)

    constructor(repository: z6.a_2) : this(repository, 1)

    constructor(repository: P7.o_2) : this(repository, 23)

    constructor(repository: S6.d_2) : this(repository, 29)

    constructor(repository: Ta.a_2) : this(repository, 25)

    constructor(repository: p9.q_2) : this(repository, 7)

    constructor(repository: E8.a_2) : this(repository, 10)

    constructor(repository: L6.a_2) : this(repository, 16)
}
