package live.free.tv.fragments;

import binding.ViewBinderFactory;
import binding.ViewFinder;
import butterknife.Unbinder;

/**
 * Butter Knife binder factory that binds the annotated views of InvitationCodeFragment.
 */
public final class InvitationCodeFragment_ViewBinder implements ViewBinderFactory {
  @Override
  public final Unbinder bind(ViewFinder finder, Object target, Object source) {
    return new InvitationCodeFragment_ViewBinding(finder, source, (InvitationCodeFragment) target);
  }
}
