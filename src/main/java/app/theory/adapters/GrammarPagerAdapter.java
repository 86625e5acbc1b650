/*
 * Turns one Grammar into the pages of a ViewPager2. The constructor decides which sections have
 * content and lists them in a fixed order: INTRODUCE, then EXPLAIN, then EXAMPLE. createFragment
 * maps the section at a position to a fragment that carries the grammar as an argument.
 * getItemCount returns the list's size, so the page count always matches the section list. A null
 * grammar yields no sections and so no pages.
 */
package app.theory.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import app.ui.grammar.GrammarDetailFragment;
import app.ui.grammar.GrammarExamplesFragment;
import app.ui.grammar.TheoryFragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import app.theory.Grammar;

import java.util.ArrayList;
import java.util.Collection;

public final class GrammarPagerAdapter extends FragmentStateAdapter {
    public final Grammar grammar;
    public final boolean showReview;
    /**
     * Holds SectionType values, and a pager position indexes straight into it. A position at or
     * past its size makes createFragment throw IndexOutOfBoundsException.
     */
    public final ArrayList sections;

    public GrammarPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, Grammar grammar, boolean showReview) {
        super(fragmentManager, lifecycle);
        this.grammar = grammar;
        this.showReview = showReview;
        this.sections = new ArrayList();
        this.sections.clear();
        // Only sections that have content get a page
        String structure = grammar != null ? grammar.getStructure() : null;
        // INTRODUCE is added when the structure is non-empty, or failing that when the meaning is
        // non-empty. For example, an empty structure with a meaning of "x" still adds INTRODUCE.
        if (structure == null || structure.length() == 0) {
            String mean = grammar != null ? grammar.getMean() : null;
            if (mean != null && mean.length() != 0) {
                this.sections.add(SectionType.INTRODUCE);
            }
        } else {
            this.sections.add(SectionType.INTRODUCE);
        }
        Collection instructions = (Collection) (grammar != null ? grammar.getInstructions() : null);
        // EXPLAIN is added when there are instructions, or failing that when there are notes.
        // Empty lists count the same as null.
        if (instructions == null || instructions.isEmpty()) {
            Collection notes = (Collection) (grammar != null ? grammar.getNotes() : null);
            if (notes != null && !notes.isEmpty()) {
                this.sections.add(SectionType.EXPLAIN);
            }
        } else {
            this.sections.add(SectionType.EXPLAIN);
        }
        Collection examples = (Collection) (grammar != null ? grammar.getExamples() : null);
        if (examples != null && !examples.isEmpty()) {
            this.sections.add(SectionType.EXAMPLE);
        }
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;
        // Ordinal 0 gives GrammarDetailFragment, 1 gives GrammarExamplesFragment and 2 gives
        // TheoryFragment. Any other ordinal throws NoWhenBranchMatchedException, so this mapping
        // must be updated if SectionType gains a constant.
        int ordinal = ((SectionType) this.sections.get(position)).ordinal();
        Grammar arg = this.grammar;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                fragment = new TheoryFragment();
                // Only this page receives the review flag (is_review_mode, the key TheoryFragment
                // reads). The other pages get only the grammar.
                fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair("arg_grammar", arg), new Pair("is_review_mode", Boolean.valueOf(this.showReview))));
            } else {
                fragment = new GrammarExamplesFragment();
                fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair("arg_grammar", arg)));
            }
        } else {
            fragment = new GrammarDetailFragment();
            fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair("arg_grammar", arg)));
        }
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return this.sections.size();
    }
}
