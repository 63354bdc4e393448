package live.free.tv.fragments;

import binding.ViewBinderFactory;
import binding.ViewFinder;
import butterknife.Unbinder;

/**
 * Butter Knife binder factory that binds the annotated views of ChannelInfoFragment.
 */
public final class ChannelInfoFragment_ViewBinder implements ViewBinderFactory {
  @Override
  public final Unbinder bind(ViewFinder finder, Object target, Object source) {
    return new ChannelInfoFragment_ViewBinding(finder, source, (ChannelInfoFragment) target);
  }
}
