package com.belmevex.heyjapan.fragment.flash_card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.databinding.FragmentListImageFromWordBinding;
import com.belmevex.heyjapan.utils.retrofit.WebDataRepository;

import java.util.ArrayList;

/**
 * Grid of web images for one word: the word of the "word" argument is searched on Bing
 * (WebDataRepository.translate) and ImageHtmlCallback.onResult fills imageUrls and rv_image.
 */
public class FragmentListImageFromWord extends Fragment {
    public ArrayList<String> imageUrls = new ArrayList<>();
    public RecyclerView rv_image;
    private FragmentListImageFromWordBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentListImageFromWordBinding.inflate(inflater, container, false);
        rv_image = binding.rvImage;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String word = getArguments() != null ? getArguments().getString("word") : null;
        if (word == null || word.isEmpty()) {
            setViewState(false, false, true);
            return;
        }
        setViewState(false, true, false);
        new WebDataRepository().translate(word, new ImageHtmlCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        rv_image = null;
    }

    /** Shows the image list, the loading bar or the no-data note; a result after the view is gone is dropped. */
    public void setViewState(boolean showList, boolean loading, boolean empty) {
        if (binding == null) return;
        binding.rvImage.setVisibility(showList ? View.VISIBLE : View.GONE);
        binding.pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.rvNoteData.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
