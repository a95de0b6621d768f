package matti.input;

/**
 * Callbacks a TextField fires on character edits and on Enter.
 */
public interface TextFieldListener
{
  void onCharTyped(TextField source, char ch);
  void onEdit(TextField source);
}
