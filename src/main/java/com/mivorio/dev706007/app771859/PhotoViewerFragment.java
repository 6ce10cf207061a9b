package com.mivorio.dev706007.app771859;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, with its title and caption over it. A long press opens the
 * activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captionsShown";

    private ImageLoader imageLoader;
    private View captions;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsShown, ImageLoader imageLoader) {
        Bundle arguments = new Bundle();
        arguments.putString(PATH, path);
        arguments.putString(TITLE, title);
        arguments.putString(CAPTION, caption);
        arguments.putBoolean(CAPTIONS_SHOWN, captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(arguments);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(getArguments().getString(CAPTION));
        captions = view.findViewById(R.id.captions);
        setCaptionsVisible(getArguments().getBoolean(CAPTIONS_SHOWN), false);

        // A page restored by the pager after recreation was not handed a loader.
        if (imageLoader == null) {
            imageLoader = ImageLoader.create(getActivity());
        }
        final ImageView photo = view.findViewById(R.id.photo);
        BitmapDrawable image = imageLoader.load(getArguments().getString(PATH), new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(BitmapDrawable drawable) {
                photo.setImageDrawable(drawable);
            }
        });
        if (image != null) {
            photo.setImageDrawable(image);
        }

        getActivity().registerForContextMenu(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captions = null;
    }

    /**
     * Kept in the arguments, so a page whose view is not made yet, or is made again, shows the
     * captions as last set.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_SHOWN, visible);
        if (captions != null) {
            float alpha = visible ? 1f : 0f;
            captions.animate().cancel();
            if (animate) {
                captions.animate().alpha(alpha);
            } else {
                captions.setAlpha(alpha);
            }
        }
    }
}
