/*
 * Checks through reflection that each of nine generated view-binding classes inflates its layout
 * and leaves none of its public fields null. Each class's static inflate(LayoutInflater) is
 * called, the root is checked, and then every public field is read from the result.
 */
package com.meldemex.afacsign;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.meldemex.afacsign.databinding.FragmentSlidertextBinding;
import com.meldemex.afacsign.databinding.FragmentSubtitleBinding;
import com.meldemex.afacsign.databinding.FragmentWebViewBinding;
import com.meldemex.afacsign.databinding.ImageBinding;
import com.meldemex.afacsign.databinding.NewsBinding;
import com.meldemex.afacsign.databinding.NewsmiBinding;
import com.meldemex.afacsign.databinding.NewssporBinding;
import com.meldemex.afacsign.databinding.PlanedArtBinding;
import com.meldemex.afacsign.databinding.YoutubeWebviewLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Each binding class inflates its layout and finds every view it holds. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    @Test
    public void eachBindingBindsItsLayout() throws Exception {
        // The inflater comes from a started activity, so the layouts resolve with the app's theme
        // and resources.
        LayoutInflater inflater = LayoutInflater.from(Signage.start());
        Class<?>[] bindings = {FragmentSlidertextBinding.class, FragmentSubtitleBinding.class,
                FragmentWebViewBinding.class, ImageBinding.class, NewsBinding.class, NewsmiBinding.class,
                NewssporBinding.class, PlanedArtBinding.class, YoutubeWebviewLayoutBinding.class};
        for (Class<?> type : bindings) {
            // The one-argument inflate is static, so invoke takes null as its target. The result
            // is cast to ViewBinding to reach getRoot.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(type.getSimpleName(), binding.getRoot());
            // getFields returns only public fields, which in a generated binding are the views
            // that have ids.
            for (Field field : type.getFields()) {
                // The message names class and field, for example "ImageBinding.Image1", so a
                // failure shows which view was missing.
                assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
            }
        }
    }
}
